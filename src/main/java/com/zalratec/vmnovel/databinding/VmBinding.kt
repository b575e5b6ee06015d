package com.zalratec.vmnovel.databinding

import android.databinding.ViewDataBinding
import android.view.View

/**
 * What the data-binding compiler writes for a layout: its views by id and its view model, which
 * setVariable takes as variable 2. A layout whose views show view-model fields registers them
 * (observables fields) in bind and copies them onto its views in show, after each change.
 */
abstract class VmBinding<VM>(root: View, observables: Int = 0) : ViewDataBinding(null, root, observables) {
    var viewModel: VM? = null
    private var dirty = false

    init {
        // Tags the root so ViewDataBinding can find this binding from its view.
        setRootTag(root)
    }

    @Suppress("UNCHECKED_CAST")
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // Any other variable id is refused, and the view model stays as it was.
        if (variableId != 2) return false
        viewModel = value as VM
        bind(value)
        invalidateAll()
        return true
    }

    /** Hooks the view model's fields and commands to the views. */
    protected open fun bind(vm: VM) {}

    /** Shows the view model's fields on the views. */
    protected open fun show(vm: VM) {}

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        // A change in any registered field marks the binding dirty. Returning true makes
        // ViewDataBinding schedule a rebind.
        dirty = true
        return true
    }

    override fun executeBindings() {
        dirty = false
        // Nothing is shown until a view model is set.
        viewModel?.let { show(it) }
    }

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = dirty
}
