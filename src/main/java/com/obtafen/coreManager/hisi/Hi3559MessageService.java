/*
 * Runs a background TCP server on port 5678 and gives each accepted connection its own receiving
 * thread. That thread reads up to 512 bytes until the peer closes the stream, parses the text as
 * JSON into a SyncStateMessage and passes it to each listener registered with
 * HisiMessageReceiverManager. onStartCommand starts the server thread. onDestroy sets the shared
 * volatile stop flag and closes the listening socket so a blocked accept returns.
 */
package com.obtafen.coreManager.hisi;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.obtafen.hisiApi.bean.SyncStateMessage;
import com.talbelia.fastdev.helper.GsonHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

/**
 * 用于接收3559摄像头消息
 */
public class Hi3559MessageService extends Service {
    private static final String TAG = Hi3559MessageService.class.getSimpleName();
    private static final int SERVER_PORT = 5678;


    private ServerSocket mServerSocket = null;
    private volatile boolean bStopService = false;

    /**
     * The outer loop rebuilds the listening socket after any exception, such as a failed bind or
     * accept, and retries with no delay until bStopService is set.
     */
    private final Thread mServerThread = new Thread("messageServerThread") {
        @Override
        public void run() {
            while (!bStopService) {
                try {
                    if (mServerSocket != null && !mServerSocket.isClosed())
                        mServerSocket.close();

                    mServerSocket = new ServerSocket();
                    // Reuse address must be set before bind so the port can be bound again while
                    // an earlier socket on it is still closing.
                    mServerSocket.setReuseAddress(true);
                    mServerSocket.bind(new InetSocketAddress(SERVER_PORT));

                    while (!bStopService) {
                        Log.d(TAG, "Server begin accept");
                        // Blocks until a client connects; closing mServerSocket in onDestroy makes
                        // this throw, and with the stop flag already true both loops then exit.
                        Socket socket = mServerSocket.accept();
                        // A read on this socket fails after 3000 ms without data, so a silent peer
                        // cannot hold its thread forever.
                        socket.setSoTimeout(3000);
                        new RecvThread(socket).start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, e.getClass().getSimpleName());
                }
            }
        }
    };


    /**
     * Handles exactly one connection: it reads one message, dispatches it, and closes the socket
     * in finally whether or not that succeeded.
     */
    private static class RecvThread extends Thread {
        private static final int BUFFER_LENGTH = 512;
        private Socket mSocket;

        public RecvThread(Socket socket) {
            mSocket = socket;
        }

        @Override
        public void run() {
            try {
                InputStream inputStream = mSocket.getInputStream();
                byte[] buffer = new byte[BUFFER_LENGTH];
                int totalReadSize = 0;
                int readSize = 0;

                // 读到流结束或缓冲区满为止
                while (totalReadSize < BUFFER_LENGTH
                        && (readSize = inputStream.read(buffer, totalReadSize, BUFFER_LENGTH - totalReadSize)) >= 0) {
                    totalReadSize += readSize;
                }

                // Anything past the first 512 bytes is never read, so a longer message is
                // truncated before parsing.
                if (totalReadSize > 0) {
                    String message = new String(buffer, 0, totalReadSize);
                    Log.d(TAG, "Receive: " + message);

                    // Listeners are called on this receiving thread; if parsing yields null,
                    // nothing is dispatched.
                    SyncStateMessage syncMessage = GsonHelper.jsonToBean(message, SyncStateMessage.class);
                    if (syncMessage != null) {
                        List<MessageServiceDataLisenter> messageServiceDataLisenter = HisiMessageReceiverManager.getInstance().getMessageServiceDataLisenter();
                        if (messageServiceDataLisenter!=null&&messageServiceDataLisenter.size()>0) {
                            for (MessageServiceDataLisenter lisenter : messageServiceDataLisenter) {
                                lisenter.callbackDevMessageServiceData(syncMessage);
                            }
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, e.getClass().getSimpleName());
            } finally {
                try {
                    mSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand");

        bStopService = false;
        // A Thread object can be started only once, so the isAlive check keeps repeated start
        // commands from starting it again while it runs.
        if (!mServerThread.isAlive()) {
            mServerThread.start();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.d(TAG, "onDestroy");
        // Set before the socket is closed so the exception from accept is followed by both loops
        // exiting.
        bStopService = true;
        if (mServerSocket != null && !mServerSocket.isClosed()) {
            try {
                mServerSocket.close();
                mServerSocket = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
