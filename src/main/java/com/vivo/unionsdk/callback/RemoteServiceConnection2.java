package com.vivo.unionsdk.callback;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import com.renratec.download.LogUtil;
import com.renratec.download.StringDecoder;
import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.data.SdkEntry;
import com.vivo.sdkplugin.data.SdkRegistry;
import com.vivo.unionsdk.UnionController;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;

class RemoteServiceConnection2 implements ServiceConnection {
    final RemoteServiceConnection owner;

    RemoteServiceConnection2(RemoteServiceConnection parent) {
        this.owner = parent;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder binder) {
        owner.service = ExecuteServiceAIDL.Stub.asInterface(binder);
        try {
            if (owner.clientVersion < 600) {
                owner.service.registerCallBack(owner.context.getPackageName(), owner.accountCallBack, owner.payCallBack,
                        owner.context.getResources().getConfiguration().orientation, owner.singlePayCallBack);
            } else {
                owner.service.registerClient(owner.clientStub, owner.context.getPackageName(), owner.appKey,
                        owner.appId, 2120);
                owner.service.registerProcessDeath(new Binder(), owner.context.getPackageName());
            }
        } catch (RemoteException e) {
            StringBuilder message = new StringBuilder();
            LogUtil.error(StringDecoder.decode(""), message.append(StringDecoder.decode(
                    "")).append(
                    owner.activityStarted).append(StringDecoder.decode("")).append(owner.retryCount).toString());
            owner.bindWithRetry();
            e.printStackTrace();
            return;
        }
        LogUtil.debug(StringDecoder.decode(""), new StringBuilder().append(StringDecoder.decode(
                "")).append(owner.pending).toString());
        if (!owner.pending) {
            owner.strategy.handle(0);
        } else {
            CommandClient client = CommandClient.getInstance();
            client.sendCommandToServer(owner.context.getPackageName(), new ClientReconnectRemoteCommand());
            SdkEntry entry = SdkRegistry.getInstance().getByPackage(owner.context.getPackageName());
            if (entry != null) {
                LogUtil.info(StringDecoder.decode(""), new StringBuilder().append(StringDecoder.decode(
                        "")).append(entry.getId()).toString());
                RestoreLoginStateCommand command = new RestoreLoginStateCommand();
                command.setCommandPrams(entry);
                if (entry.hasKey()) {
                    SdkEntry parentEntry = SdkRegistry.getInstance().getById(entry.getKey());
                    if (parentEntry != null) {
                        LogUtil.info(StringDecoder.decode(""), new StringBuilder().append(
                                StringDecoder.decode("")).append(parentEntry.getId()).toString());
                        command.addParentParam(parentEntry);
                    }
                }
                CommandClient.getInstance().sendCommandToServer(owner.context.getPackageName(), command);
            }
            if (owner.pendingCommand != null) {
                CommandClient.getInstance().sendCommandToServer(owner.context.getPackageName(), owner.pendingCommand);
            }
        }
        owner.pending = false;
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        LogUtil.debug(StringDecoder.decode(""), new StringBuilder().append(StringDecoder.decode(
                "")).append(componentName).toString());
        owner.service = null;
        owner.pending = true;
        UnionController.getInstance().onServiceLost();
    }
}
