/*
 * A Handler on the main thread that passes each message to an IHandler it holds only weakly, so
 * pending messages do not keep that object alive. Once the object is collected, messages are
 * dropped silently.
 */
package com.oo.sdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 弱引用持有消息处理者的主线程Handler,避免泄漏
 */
public class WeakHandler extends Handler {

    public interface IHandler {
        void handleMsg(Message msg);
    }

    /**
     * The caller must keep its own strong reference to the IHandler; an IHandler referenced only
     * here can be collected and its messages lost.
     */
    private final WeakReference<IHandler> mRef;

    public WeakHandler(IHandler handler) {
        super(Looper.getMainLooper());
        mRef = new WeakReference<>(handler);
    }

    @Override
    public void handleMessage(Message msg) {
        IHandler handler = mRef.get();
        if (handler != null) {
            handler.handleMsg(msg);
        }
    }
}
