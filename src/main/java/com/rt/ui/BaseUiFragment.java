package com.rt.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;

import com.rt.RTApplication;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

/**
 * Base of the tab and record fragments. Subclasses inflate in onCreateView; binding, initData and
 * initListener run in onViewCreated. Fragments are also posted as EventBus events, so the
 * constructor touches no Context.
 */
public abstract class BaseUiFragment extends Fragment {

    protected RTApplication application;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        application = (RTApplication) context.getApplicationContext();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initData();
        initListener();
        // Hidden tabs stay registered: events arrive while MainActivity is stopped.
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // no onEvent methods in this fragment
        }
    }

    protected abstract void initData();

    protected abstract void initListener();

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
        super.onDestroyView();
    }
}
