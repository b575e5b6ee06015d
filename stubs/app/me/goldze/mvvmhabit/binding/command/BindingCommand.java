/** Stand-in for MVVMHabit's BindingCommand: what a bound view runs when it is used. */
package me.goldze.mvvmhabit.binding.command;

public class BindingCommand<T> {
    private BindingAction action;
    private BindingConsumer<T> consumer;

    public BindingCommand(BindingAction action) {
        this.action = action;
    }

    public BindingCommand(BindingConsumer<T> consumer) {
        this.consumer = consumer;
    }

    public void execute() {
        if (action != null) action.call();
        else if (consumer != null) consumer.call(null);
    }

    public void execute(T parameter) {
        if (consumer != null) consumer.call(parameter);
        else if (action != null) action.call();
    }
}
