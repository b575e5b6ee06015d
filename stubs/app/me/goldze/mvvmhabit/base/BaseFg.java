/**
 * Stand-in for MVVMHabit's BaseFragment. It builds the binding and the view model named by the
 * subclass's type arguments (a binding has a (View) constructor, a view model an (Application)
 * one), hands the view model to the binding as variable initVariableId(), then runs initData and
 * initViewObservable.
 */
package me.goldze.mvvmhabit.base;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseFg<V extends ViewDataBinding, VM extends BaseViewModel> extends Fragment {
    public V binding;
    public VM viewModel;

    public void initParam() {
    }

    public abstract int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract int initVariableId();

    public void initData() {
    }

    public void initViewObservable() {
    }

    public int getColor(int colorRes) {
        return ContextCompat.getColor(getContext(), colorRes);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(initContentView(inflater, container, savedInstanceState), container, false);
        Type[] types = typeArguments();
        try {
            binding = ((Class<V>) types[0]).getConstructor(View.class).newInstance(root);
            // A new view model is built through its constructor on every call, where MVVMHabit's
            // BaseFragment gets it from ViewModelProviders, which keeps it across configuration
            // changes.
            viewModel = ((Class<VM>) types[1]).getConstructor(android.app.Application.class)
                    .newInstance(getActivity().getApplication());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        binding.setVariable(initVariableId(), viewModel);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel.onCreate();
        initData();
        initViewObservable();
    }

    private Type[] typeArguments() {
        Class<?> c = getClass();
        while (!(c.getGenericSuperclass() instanceof ParameterizedType)
                || ((ParameterizedType) c.getGenericSuperclass()).getRawType() != BaseFg.class) {
            c = c.getSuperclass();
        }
        return ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments();
    }
}
