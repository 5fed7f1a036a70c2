/*
 * Supplies either a view model store or its creation extras from a lazily resolved owner, acting
 * as a no-argument provider. The kind field picks which one: even kinds from 0 to 22 give the
 * store, while odd kinds and any value outside 0 to 22 give creation extras. The owner is read
 * only inside invoke, so constructing this object does not resolve the Lazy. Each call reads the
 * owner again; once a Lazy is initialized, it keeps returning the same value.
 */
package app.filter

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelStoreAccessor(
    @JvmField val lazyOwner: Lazy<ViewModelStoreOwner>,
    @JvmField val kind: Int,
) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            // For example, kind 0 returns the owner's ViewModelStore, and kind 1 returns that
            // owner's creation extras.
            0 -> lazyOwner.value.viewModelStore
            1 -> {
                val owner = lazyOwner.value
                // An owner without a default provider factory has no default extras, so
                // CreationExtras.Empty is returned instead.
                if (owner is HasDefaultViewModelProviderFactory) {
                    owner.defaultViewModelCreationExtras
                } else {
                    CreationExtras.Empty
                }
            }
            // Every even kind up to 22 repeats this store lookup; these branches differ only in
            // their kind number.
            2 -> lazyOwner.value.viewModelStore
            3 -> {
                val storeOwner = lazyOwner.value
                if (storeOwner is HasDefaultViewModelProviderFactory) {
                    storeOwner.defaultViewModelCreationExtras
                } else {
                    CreationExtras.Empty
                }
            }
            4 -> lazyOwner.value.viewModelStore
            5 -> {
                val owner = lazyOwner.value
                if (owner is HasDefaultViewModelProviderFactory) {
                    owner.defaultViewModelCreationExtras
                } else {
                    CreationExtras.Empty
                }
            }
            6 -> lazyOwner.value.viewModelStore
            // Every odd kind repeats the same factory check as kind 1, with the same fallback to
            // CreationExtras.Empty.
            7 -> {
                val value = lazyOwner.value
                if (value is HasDefaultViewModelProviderFactory) {
                    value.defaultViewModelCreationExtras
                } else {
                    CreationExtras.Empty
                }
            }
            8 -> lazyOwner.value.viewModelStore
            9 -> {
                val storeOwner = lazyOwner.value
                if (storeOwner is HasDefaultViewModelProviderFactory) {
                    storeOwner.defaultViewModelCreationExtras
                } else {
                    CreationExtras.Empty
                }
            }
            10 -> lazyOwner.value.viewModelStore
            11 -> {
                val owner = lazyOwner.value
                if (owner is HasDefaultViewModelProviderFactory) {
                    owner.defaultViewModelCreationExtras
                } else {
                    CreationExtras.Empty
                }
            }
            12 -> lazyOwner.value.viewModelStore
            13 -> {
                val owner = lazyOwner.value
                if (owner is HasDefaultViewModelProviderFactory) {
                    owner.defaultViewModelCreationExtras
                } else {
                    CreationExtras.Empty
                }
            }
            14 -> lazyOwner.value.viewModelStore
            15 -> {
                val owner = lazyOwner.value
                if (owner is HasDefaultViewModelProviderFactory) {
                    owner.defaultViewModelCreationExtras
                } else {
                    CreationExtras.Empty
                }
            }
            16 -> lazyOwner.value.viewModelStore
            17 -> {
                val value = lazyOwner.value
                if (value is HasDefaultViewModelProviderFactory) {
                    value.defaultViewModelCreationExtras
                } else {
                    CreationExtras.Empty
                }
            }
            18 -> lazyOwner.value.viewModelStore
            19 -> {
                val owner = lazyOwner.value
                if (owner is HasDefaultViewModelProviderFactory) {
                    owner.defaultViewModelCreationExtras
                } else {
                    CreationExtras.Empty
                }
            }
            20 -> lazyOwner.value.viewModelStore
            21 -> {
                val owner = lazyOwner.value
                if (owner is HasDefaultViewModelProviderFactory) {
                    owner.defaultViewModelCreationExtras
                } else {
                    CreationExtras.Empty
                }
            }
            // 22 is the last kind that maps to the store; larger kinds and negative kinds are
            // handled by the default branch below.
            22 -> lazyOwner.value.viewModelStore
            else -> {
                // The default branch covers kind 23 and every value not listed, so kind 24 or -2
                // returns extras rather than a store.
                val owner = lazyOwner.value
                if (owner is HasDefaultViewModelProviderFactory) {
                    owner.defaultViewModelCreationExtras
                } else {
                    CreationExtras.Empty
                }
            }
        }
    }
}
