/**
 * Stand-in for MVVMHabit's SingleLiveEvent: each value set is handed to the observers once; a
 * value set before anyone observes waits for the first observer.
 */
package me.goldze.mvvmhabit.bus.event;

import java.util.ArrayList;
import java.util.List;

public class SingleLiveEvent<T> {
    public interface Observer<T> {
        void onChanged(T t);
    }

    private final List<Observer<T>> observers = new ArrayList<>();
    private T value;
    private boolean pending;

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
        pending = observers.isEmpty();
        // Every observer is notified here; the library notifies only one.
        for (Observer<T> observer : new ArrayList<>(observers)) observer.onChanged(value);
    }

    public void observe(Observer<T> observer) {
        observers.add(observer);
        if (pending) {
            pending = false;
            observer.onChanged(value);
        }
    }
}
