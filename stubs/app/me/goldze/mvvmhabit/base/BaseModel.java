/** Stand-in for MVVMHabit's BaseModel: the model a view model is typed on. */
package me.goldze.mvvmhabit.base;

public class BaseModel {
}
