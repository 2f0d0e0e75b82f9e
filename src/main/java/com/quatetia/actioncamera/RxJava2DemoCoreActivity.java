/*
 * Runs a short RxJava2 stream through the hooks of BaseCoreActivity: render writes to the view
 * that initView found, and the remaining hooks are left empty.
 */
package com.quatetia.actioncamera;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.obtafen.coreManager.base.BaseCoreActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * RxJava2 demo: squares 1..5 on an IO thread, shows each result on the main thread and reports
 * RESULT_OK to the caller once the stream completes.
 */
public class RxJava2DemoCoreActivity extends BaseCoreActivity {

    private TextView tv_output;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.debug_activity_rxjava2_demo;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tv_output = findViewById(R.id.tv_debug_rxjava2_output);
    }

    @Override
    public void render() {
        // The subscription is handed to addDispose. Because of subscribeOn, map runs on an IO
        // worker, so the printed thread name is that worker's. observeOn moves the appends to the
        // main thread, where views may be touched. For i = 3 the line reads "3 * 3 = 9 (" followed
        // by that thread name.
        addDispose(Observable.range(1, 5)
                .map(i -> i + " * " + i + " = " + (i * i) + " (" + Thread.currentThread().getName() + ")")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(line -> tv_output.append(line + "\n"),
                        throwable -> tv_output.append("error: " + throwable.getMessage() + "\n"),
                        () -> {
                            tv_output.append("complete\n");
                            // RESULT_OK is set only on completion, never on the error path.
                            setResult(Activity.RESULT_OK);
                        }));
    }

    @Override
    public Object initPresenter() {
        return null;
    }

    @Override
    protected void renderTheme() {
    }

    @Override
    public void recvRxEvents(Object event) {
    }

    @Override
    public void netDisConnected() {
    }

    @Override
    public void netReConnected(int status, String networkType) {
    }
}
