/*
 * Fragment counterpart of BaseActivity: onCreateView finds the binding class from the subclass's
 * type argument and calls its three-argument inflate with attachToParent false, since the fragment
 * manager attaches the returned root itself. Subclasses put setup in onStarted, which runs from
 * onViewCreated, so binding and loading are set by then.
 */
package com.hd.wallpapers.hdwallpaperworld.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.hd.wallpapers.hdwallpaperworld.dialog.DialogProgress
import com.hd.wallpapers.hdwallpaperworld.network.MainViewModel
import com.hd.wallpapers.hdwallpaperworld.network.RetrofitBuilder
import java.lang.reflect.ParameterizedType

/**
 * Inflates the binding named by the subclass's type argument; onStarted runs once its view exists.
 */
abstract class BaseFragment<VB : ViewBinding> : Fragment() {
    lateinit var binding: VB
    /**
     * Built once per fragment instance, before any view exists.
     */
    val viewModel = MainViewModel(RetrofitBuilder.build())
    lateinit var loading: DialogProgress

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VB>
        binding = type.getMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
        ).invoke(null, inflater, container, false) as VB
        // Made with each new view, so a recreated view gets a fresh dialog.
        loading = DialogProgress(requireContext())
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onStarted(savedInstanceState)
    }

    open fun onStarted(savedInstanceState: Bundle?) {
    }
}
