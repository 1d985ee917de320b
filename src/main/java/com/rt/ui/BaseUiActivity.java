package com.rt.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.rt.RTApplication;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

/**
 * Base of every screen. Subclasses only call setContentView in onCreate: binding, initData and
 * initListener run inside it, in that order. Activities are also posted as EventBus events, so
 * the constructor and field initialisers touch no Context.
 */
public abstract class BaseUiActivity extends AppCompatActivity {

    protected RTApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (RTApplication) getApplication();
        application.addActivity(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
        initData();
        initListener();
        // Registered from create to destroy: several events arrive while the screen is stopped.
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // no onEvent methods in this screen
        }
    }

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract void clearMemory();

    protected void showShortToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        application.removeActivity(this);
        clearMemory();
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
