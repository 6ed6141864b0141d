// Stand-in for the data-binding runtime (com.android.databinding:library, not served). Without
// the generated mapper, a layout res/layout/foo_bar.xml is bound by the class
// <app package>.databinding.FooBarBinding (or the class that <app package>.databinding.DataBindingNames
// names for it) through its static bind(View, DataBindingComponent).
package android.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent && parent != null) {
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return bind(view, layoutId);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        return bind(content.getChildAt(0), layoutId);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root, int layoutId) {
        String name = root.getResources().getResourceEntryName(layoutId);
        StringBuilder className = new StringBuilder(root.getContext().getPackageName()).append(".databinding.");
        for (String part : name.split("_")) {
            if (!part.isEmpty()) {
                className.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        className.append("Binding");
        try {
            Class.forName(className.toString());
        } catch (ClassNotFoundException e) {
            // A binding class with another name is listed by the app in <package>.databinding.DataBindingNames.
            try {
                String listed = (String) Class.forName(root.getContext().getPackageName() + ".databinding.DataBindingNames")
                        .getMethod("classFor", String.class).invoke(null, name);
                if (listed != null) {
                    className = new StringBuilder(listed);
                }
            } catch (ReflectiveOperationException ignored) {
            }
        }
        try {
            return (T) Class.forName(className.toString())
                    .getMethod("bind", View.class, DataBindingComponent.class)
                    .invoke(null, root, null);
        } catch (ReflectiveOperationException e) {
            // A layout with no binding class throws here, whereas the library's inflate and
            // setContentView give null for a layout its generated mapper does not know.
            throw new IllegalStateException("no binding for layout " + name, e);
        }
    }
}
