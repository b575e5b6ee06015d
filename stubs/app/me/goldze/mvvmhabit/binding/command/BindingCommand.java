/** Stand-in for MVVMHabit's BindingCommand: what a bound view runs when it is used. */
package me.goldze.mvvmhabit.binding.command;

public class BindingCommand<T> {
    private BindingConsumer<T> consumer;

    public BindingCommand(BindingConsumer<T> consumer) {
        this.consumer = consumer;
    }

    /**
     * This calls the consumer with null; in MVVMHabit a command built from a consumer does nothing
     * here.
     */
    public void execute() {
        if (consumer != null) consumer.call(null);
    }

    public void execute(T parameter) {
        if (consumer != null) consumer.call(parameter);
    }
}
