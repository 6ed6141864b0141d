// Stand-in for the data-binding runtime (com.android.databinding:library, not served): an
// ArrayList that tells its listeners of each change.
package android.databinding;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Unlike the library, removeRange is not overridden here, so subList(...).clear() tells no
 * listener, and a callback added twice runs twice per change.
 */
public class ObservableArrayList<T> extends ArrayList<T> implements ObservableList<T> {

    private transient List<OnListChangedCallback> callbacks = new ArrayList<>();

    @Override
    public void addOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> callback) {
        callbacks.add(callback);
    }

    @Override
    public void removeOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> callback) {
        callbacks.remove(callback);
    }

    @Override
    public boolean add(T object) {
        super.add(object);
        notifyInserted(size() - 1, 1);
        return true;
    }

    @Override
    public void add(int index, T object) {
        super.add(index, object);
        notifyInserted(index, 1);
    }

    @Override
    public boolean addAll(Collection<? extends T> collection) {
        int start = size();
        boolean added = super.addAll(collection);
        if (added) {
            notifyInserted(start, size() - start);
        }
        return added;
    }

    @Override
    public boolean addAll(int index, Collection<? extends T> collection) {
        boolean added = super.addAll(index, collection);
        if (added) {
            notifyInserted(index, collection.size());
        }
        return added;
    }

    @Override
    public void clear() {
        int oldSize = size();
        super.clear();
        if (oldSize != 0) {
            for (OnListChangedCallback callback : new ArrayList<>(callbacks)) {
                callback.onItemRangeRemoved(this, 0, oldSize);
            }
        }
    }

    @Override
    public T remove(int index) {
        T value = super.remove(index);
        for (OnListChangedCallback callback : new ArrayList<>(callbacks)) {
            callback.onItemRangeRemoved(this, index, 1);
        }
        return value;
    }

    @Override
    public boolean remove(Object object) {
        int index = indexOf(object);
        if (index >= 0) {
            remove(index);
            return true;
        }
        return false;
    }

    @Override
    public T set(int index, T object) {
        T value = super.set(index, object);
        for (OnListChangedCallback callback : new ArrayList<>(callbacks)) {
            callback.onItemRangeChanged(this, index, 1);
        }
        return value;
    }

    private void notifyInserted(int start, int count) {
        for (OnListChangedCallback callback : new ArrayList<>(callbacks)) {
            callback.onItemRangeInserted(this, start, count);
        }
    }
}
