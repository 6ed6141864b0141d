// Stand-in for the data-binding runtime (com.android.databinding:library, not served): the base
// of the hand-written binding classes. A binding holds its root view, finds its views by their
// tags (layout/<name>_0 on the root, binding_<n> on the others) or by id, listens to the
// observables it reads and applies its variables again when one of them changes.
package android.databinding;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding extends BaseObservable {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final View root;
    private final Observable[] registered;
    private final Observable.OnPropertyChangedCallback[] listeners;
    private boolean rebinding;

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        this.root = root;
        this.registered = new Observable[localFieldCount];
        this.listeners = new Observable.OnPropertyChangedCallback[localFieldCount];
    }

    public View getRoot() {
        return root;
    }

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract void executeBindings();

    public boolean hasPendingBindings() {
        return true;
    }

    /** A registered observable changed; true when the binding has to be applied again. */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return true;
    }

    public void executePendingBindings() {
        if (rebinding) {
            return;
        }
        rebinding = true;
        try {
            executeBindings();
        } finally {
            rebinding = false;
        }
    }

    /**
     * Bindings are applied at once on the main thread (the real runtime waits for the next frame);
     * a change made on another thread is applied on the main thread.
     */
    protected void requestRebind() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    requestRebind();
                }
            });
            return;
        }
        if (hasPendingBindings()) {
            executePendingBindings();
        }
    }

    protected void setRootTag(View view) {
    }

    /** Listens to the observable read under localFieldId (none for null), dropping the previous one. */
    protected boolean updateRegistration(final int localFieldId, Observable observable) {
        Observable old = registered[localFieldId];
        if (old == observable) {
            return false;
        }
        if (old != null) {
            old.removeOnPropertyChangedCallback(listeners[localFieldId]);
        }
        registered[localFieldId] = observable;
        if (observable != null) {
            if (listeners[localFieldId] == null) {
                listeners[localFieldId] = new Observable.OnPropertyChangedCallback() {
                    @Override
                    public void onPropertyChanged(Observable sender, int propertyId) {
                        if (registered[localFieldId] == sender && onFieldChange(localFieldId, sender, propertyId)) {
                            requestRebind();
                        }
                    }
                };
            }
            observable.addOnPropertyChangedCallback(listeners[localFieldId]);
        }
        return true;
    }

    protected static Drawable getDrawableFromResource(View view, int resourceId) {
        return view.getContext().getResources().getDrawable(resourceId);
    }

    /** The views of a layout in their slots: by tag layout/..._n or binding_n, or by id. */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        collect(root, bindings, viewsWithIds);
        return bindings;
    }

    private static void collect(View view, Object[] bindings, SparseIntArray viewsWithIds) {
        Object tag = view.getTag();
        int index = -1;
        if (tag instanceof String) {
            String text = (String) tag;
            if (text.startsWith("layout/") || text.startsWith("binding_")) {
                try {
                    index = Integer.parseInt(text.substring(text.lastIndexOf('_') + 1));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        if (index < 0 && viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), bindings, viewsWithIds);
            }
        }
    }

    /** Layouts included into a binding's layout (none of the hand-written layouts has one). */
    protected static class IncludedLayouts {
    }
}
