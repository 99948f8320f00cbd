package com.renratec.download;

import android.util.Log;
import android.util.SparseArray;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class LoopbackServer {
    private static final int STATE_IDLE = 0;
    private static final int STATE_INITIALIZED = 1;
    private static final int STATE_EXITING = 2;

    private static final int CONNECTION_HELPER = 0;
    private static final int CONNECTION_CLIENT = 1;

    public volatile CacheStore2 handler;
    public volatile FileCache3 cache;
    public volatile int localPort;
    public final AtomicInteger state = new AtomicInteger(STATE_IDLE);
    public final AtomicBoolean running = new AtomicBoolean(false);

    volatile BackoffPolicy firstHelper;
    volatile BackoffPolicy secondHelper;

    private final SparseArray<Set<SocketProxyTask>> connections = new SparseArray<>(2);

    volatile ServerSocket serverSocket;

    private LoopbackServer() {
        connections.put(CONNECTION_HELPER, new HashSet<SocketProxyTask>());
        connections.put(CONNECTION_CLIENT, new HashSet<SocketProxyTask>());
    }

    // 单例，双重检查加锁
    private static volatile LoopbackServer instance = null;
    public static LoopbackServer getInstance() {
        if (instance == null) {
            synchronized (LoopbackServer.class) {
                if (instance == null) instance = new LoopbackServer();
            }
        }
        return instance;
    }

    private void shutdown() {
        // 从运行中或空闲状态进入退出态
        if (state.compareAndSet(STATE_INITIALIZED, STATE_EXITING) ||
                state.compareAndSet(STATE_IDLE, STATE_EXITING)) {
            IoUtil.closeQuietly(serverSocket);

            List<SocketProxyTask> cons = new ArrayList<>();
            synchronized (connections) {
                for (int i = 0, n = connections.size(); i < n; i++) {
                    Set<SocketProxyTask> set = connections.get(connections.keyAt(i));
                    if (set != null) {
                        cons.addAll(set);
                        set.clear();
                    }
                }
            }

            for (SocketProxyTask t : cons) t.releaseTask();
        }
    }

    // 通过本地连接探测确认服务器可用；失败时关闭服务器
     private boolean verifyServer() {
        final PortProbeTask probe = new PortProbeTask(StringDecoder.decode(""), localPort);
        final PriorityTask<Boolean> probeTask = new PriorityTask<Boolean>(probe, 5, 1);
        ExecutorManager.getInstance().runBackground(new PriorityTask2() {
            @Override
            public final void run() {
                StringDecoder.decode("");
                LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                probeTask.run();
            }
        });

        Socket socket = null;
        try {
            serverSocket.setSoTimeout(2000);
            socket = serverSocket.accept();
            serverSocket.setSoTimeout(0);
            socket.setSoTimeout(2000);
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            if (StringDecoder.decode("").equals(reader.readLine())) {
                OutputStream out = socket.getOutputStream();
                out.write(StringDecoder.decode("").getBytes(IoUtil.charset));
                out.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
            StringDecoder.decode("");
            Log.getStackTraceString(e);
        } finally {
            IoUtil.closeQuietly(socket);
        }

        try {
            Boolean result = probeTask.get();
            if (!result) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                shutdown();
                return false;
            }
            if (DebugLog.DEBUG) {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            StringDecoder.decode("");
            Log.getStackTraceString(e);
            shutdown();
            return false;
        }
        return true;
    }

    public final Runnable acceptRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                serverSocket = new ServerSocket(0, 50, InetAddress.getByName(StringDecoder.decode("")));
            } catch (IOException e) {
                if (DebugLog.DEBUG) {
                    StringDecoder.decode("");
                    new StringBuilder().append(StringDecoder.decode(""))
                            .append(Log.getStackTraceString(e));
                }
                StringDecoder.decode("");
                Log.getStackTraceString(e);
                shutdown();
                return;
            }

            localPort = serverSocket.getLocalPort();
            if (localPort == -1) {
                StringDecoder.decode("");
                shutdown();
                return;
            }

            HostProxySelector.install(StringDecoder.decode(""), localPort);

            if (!verifyServer()) return; // 注意：已调用 shutdown()

            if (!state.compareAndSet(STATE_IDLE, STATE_INITIALIZED)) return;

            if (DebugLog.DEBUG) {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }

            int errCount = 0;
            try {
                while (state.get() == STATE_INITIALIZED) {
                    Socket s;
                    try {
                        s = serverSocket.accept();
                    } catch (IOException e) {
                        e.printStackTrace();
                        StringDecoder.decode("");
                        Log.getStackTraceString(e);
                        if (++errCount <= 3) continue; else break;
                    }

                    final CacheStore2 ch = handler;
                    if (ch != null) {
                        SocketProxyTask.RequestArgs args = new SocketProxyTask.RequestArgs();
                        if (ch == null) {
                            throw new IllegalArgumentException(StringDecoder.decode(""));
                        }
                        args.connection = ch;
                        if (s == null) {
                            throw new IllegalArgumentException(StringDecoder.decode(""));
                        }
                        args.socket = s;
                        args.listener = connectionListener;
                        if (args.connection == null || args.socket == null) {
                            throw new IllegalArgumentException();
                        }
                        SocketProxyTask task = new SocketProxyTask(args);
                        ExecutorManager.getInstance().postTask(task, 10);
                    } else {
                        IoUtil.closeQuietly(s);
                    }
                }
            } catch (Throwable e) {
                String stackTrace = Log.getStackTraceString(e);
                StringDecoder.decode("");
                new StringBuilder().append(StringDecoder.decode("")).append(stackTrace);
                StringDecoder.decode("");
            }

            if (DebugLog.DEBUG) {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
            shutdown();
        }
    };

    /**
    * 判断“某个连接（按类型）”是否“仍”处理同一个 tag。
    * @param connectionId 连接类型（如 CONNECTION_HELPER/CLIENT）
    * @param tag 上层分配的标识
     */
    public final boolean hasConnection(int connectionId, String tag) {
        if (tag == null) return false;
        synchronized (connections) {             // 遍历集合前最好同步
            Set<SocketProxyTask> tasks = connections.get(connectionId);
            if (tasks != null) {
                for (SocketProxyTask task : tasks) {
                    if (task != null && tag.equals(task.request)) return true;
                }
            }
        }
        return false;
    }

    private final SocketProxyTask.TaskListener connectionListener = new SocketProxyTask.TaskListener() {
        @Override
        public final void onStart(SocketProxyTask task) {
            synchronized (connections) {
                Set<SocketProxyTask> conns = connections.get(task.getId());
                if (conns != null) conns.add(task);
            }
        }

        @Override
        public final void onFinish(SocketProxyTask task) {
            if (DebugLog.DEBUG) {
                StringDecoder.decode("");
                new StringBuilder().append(StringDecoder.decode("")).append(task);
            }
            int type = task.getId();
            synchronized (connections) {
                Set<SocketProxyTask> conns = connections.get(type);
                if (conns != null) {
                    conns.remove(task);
                }
            }
        }
    };

    /**
     * Connects to the local server and checks its reply to a ping.
     */
    static final class PortProbeTask implements Callable<Boolean> {
        private final String host;
        private final int port;

        PortProbeTask(String host, int port) {
            this.host = host;
            this.port = port;
        }

        @Override
        public Boolean call() {
            Socket socket = null;
            try {
                socket = new Socket(host, port);
                socket.setSoTimeout(2000);

                OutputStream out = socket.getOutputStream();
                out.write(StringDecoder.decode("").getBytes(IoUtil.charset));
                out.flush();

                BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                String reply = reader.readLine();
                return StringDecoder.decode("").equals(reply);
            } catch (Throwable e) {
                e.printStackTrace();
                StringDecoder.decode("");
                Log.getStackTraceString(e);
                return false;
            } finally {
                IoUtil.closeQuietly(socket);
            }
        }
    }
}
