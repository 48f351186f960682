/*
 * Declares a one-method interface returning a map from class to int-keyed sparse arrays of
 * objects.
 */
package app.registry;

import android.util.SparseArray;
import java.util.HashMap;

public interface InstanceStore {
    HashMap<Class, SparseArray<Object>> o0OOO0oo();
}
