/*
 * Connects an owner's lifecycle to a SavedStateRegistry. performRestore must run once, while the
 * owner's lifecycle is still INITIALIZED: it adds a Recreator observer and a registry observer,
 * then takes the registry's own bundle out of the incoming state. performSave later writes that
 * restored state, merged with fresh output from each registered provider, back under the same key.
 * The registry is created here and shared by both methods through the registry field.
 */
package androidx.savedstate;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import com.ads.admob.IterableMap;
import com.ads.admob.SavedStateOwner;

import java.util.Map;
import java.util.Objects;

public final class SavedStateRegistryController {
    public final SavedStateOwner owner;
    public final SavedStateRegistry registry;

    public SavedStateRegistryController(SavedStateOwner owner) {
        this.owner = owner;
        this.registry = new SavedStateRegistry();
    }

    public void performRestore(Bundle bundle) {
        Lifecycle lifecycle = this.owner.getLifecycle();
        // The check reads the state field directly, so it relies on the owner's lifecycle being a
        // LifecycleRegistry; calling this after INITIALIZED throws instead of attaching observers
        // late.
        if (((LifecycleRegistry) lifecycle).mState != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        }
        // The Recreator observer is added before the restored check, so a second call fails only
        // after it has already been added a second time.
        lifecycle.addObserver(new Recreator(this.owner));
        SavedStateRegistry savedStateRegistry = this.registry;
        if (savedStateRegistry.mRestored) {
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }
        if (bundle != null) {
            // With a null bundle mRestoredState keeps its earlier value, but the registry is still
            // marked restored below.
            savedStateRegistry.mRestoredState = bundle.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
        }
        lifecycle.addObserver(new SavedStateRegistry$1(savedStateRegistry));
        savedStateRegistry.mRestored = true;
    }

    public void performSave(Bundle bundle) {
        SavedStateRegistry savedStateRegistry = this.registry;
        Objects.requireNonNull(savedStateRegistry);
        // The restored entries are copied first, so a provider registered under the same key
        // overwrites its old value and entries with no current provider are still saved.
        Bundle savedState = new Bundle();
        Bundle restoredState = savedStateRegistry.mRestoredState;
        if (restoredState != null) {
            savedState.putAll(restoredState);
        }
        IterableMap.EntryIterator it = savedStateRegistry.mComponents.entryIterator();
        while (it.hasNext()) {
            Map.Entry next = (Map.Entry) it.next();
            savedState.putBundle((String) next.getKey(), ((SavedStateRegistry.SavedStateProvider) next.getValue()).saveState());
        }
        // This is the same key that performRestore reads, so state saved here is what the next
        // restore picks up.
        bundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", savedState);
    }
}
