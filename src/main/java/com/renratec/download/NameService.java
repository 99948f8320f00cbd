/*
 * Passes three calls across a Binder connection: store a string, read a string back, and read an
 * int array. A caller gets a NameService from asInterface. This is either the stub object itself,
 * when it lives in the same process, or a proxy that writes the interface token and arguments into
 * a Parcel and sends it under a numbered transaction code. On the receiving side, the stub checks
 * that token, dispatches on the code to the abstract methods a subclass implements, and writes the
 * outcome into the reply. Both ends must use the same descriptor from StringDecoder.decode and the
 * same three codes.
 */
package com.renratec.download;

import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface NameService extends IInterface {

    void setName(String name) throws RemoteException;

    String getName() throws RemoteException;

    int[] getValues() throws RemoteException;

    abstract class NameServiceStub extends android.os.Binder implements NameService { //实现调用者的接口

        //将本对象与接口描述符关联
        public NameServiceStub(){
            // Registering here is what lets queryLocalInterface in asInterface return this same
            // object to same-process callers, so their calls skip parcelling entirely.
            this.attachInterface(this, StringDecoder.decode(""));
        }

        public static NameService asInterface(android.os.IBinder obj){ //返回本类型的remoteService
            if (obj == null){
                return null;
            }
            // queryLocalInterface yields an object only when obj is an in-process Binder attached
            // under this descriptor; the instanceof test then guards the cast.
            android.os.IInterface iin = obj.queryLocalInterface(StringDecoder.decode(""));
            if (iin != null && iin instanceof NameService){
                return (NameService) iin;
            }
            return new NameServiceProxy(obj); //返回远端的代理
        }

        //返回Binder
        @Override
        public android.os.IBinder asBinder(){
            return this;
        }

        //根据进程间通信来判断是用参数来调用哪个方法
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code){
                // The framework's descriptor query is answered before any token check, with the
                // descriptor as the only reply content.
                case android.os.IBinder.INTERFACE_TRANSACTION:{
                    reply.writeString(StringDecoder.decode(""));
                    return true;
                }
                case TRANSACTION_setName:{
                    // enforceInterface consumes the token the proxy wrote first and throws
                    // SecurityException if it names another descriptor, so it must stay the first
                    // read from data.
                    data.enforceInterface(StringDecoder.decode(""));
                    this.setName(data.readString());
                    // The no-exception header goes in before any result because the proxy calls
                    // readException before reading a value; reply writes must mirror the proxy's
                    // read order.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getName: {
                    data.enforceInterface(StringDecoder.decode(""));
                    String result = this.getName();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getValues: {
                    data.enforceInterface(StringDecoder.decode(""));
                    int[] result = this.getValues();
                    reply.writeNoException();
                    reply.writeIntArray(result);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        static final class NameServiceProxy implements NameService { //代理对象将方法名指令传递给远端的实现者

            private android.os.IBinder remote;

            NameServiceProxy(android.os.IBinder remote){
                this.remote = remote;
            }

            @Override
            public final android.os.IBinder asBinder(){
                return remote;
            }

            @Override
            public final void setName(String name) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(""));
                    _data.writeString(name);
                    remote.transact(TRANSACTION_setName, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Recycling in finally returns both Parcels to the pool even when transact or
                    // readException throws RemoteException.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final String getName() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(""));
                    remote.transact(TRANSACTION_getName, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public final int[] getValues() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int[] _result;
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(""));
                    remote.transact(TRANSACTION_getValues, _data, _reply, 0);
                    _reply.readException();
                    // createIntArray reads the length that writeIntArray put first; a null array
                    // on the remote side arrives here as null, not as an empty array.
                    _result = _reply.createIntArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        /**
         * FIRST_CALL_TRANSACTION is 1, so these codes are 1, 2 and 3. Stub and proxy both switch
         * on these constants, so a peer using other values would reach the wrong method.
         */
        static final int TRANSACTION_setName = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        static final int TRANSACTION_getName = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);

        static final int TRANSACTION_getValues = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);

    }
}
