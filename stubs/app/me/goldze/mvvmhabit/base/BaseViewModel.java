/**
 * Stand-in for MVVMHabit's BaseViewModel. showDialog() asks the screen, through
 * loadingEvent, to show its loading dialog; dismissDialog() asks it to close it.
 */
package me.goldze.mvvmhabit.base;

import android.app.Application;

import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;

public class BaseViewModel<M extends BaseModel> {
    public final SingleLiveEvent<Boolean> loadingEvent = new SingleLiveEvent<>();

    public BaseViewModel(Application application) {
    }

    public void onCreate() {
    }

    public void showDialog() {
        loadingEvent.setValue(true);
    }

    public void dismissDialog() {
        loadingEvent.setValue(false);
    }
}
