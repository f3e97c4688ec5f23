/*
 * Null-safe equality and hashing helpers, plus a builder that collects name=value pairs and
 * renders them after the target's simple class name.
 */
package com.draneren.block.resource.mcpe;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Objects {

    public static boolean equal(Object first, Object second) {
        // True for two nulls or the same reference; otherwise first.equals decides, so a null
        // first with a non-null second is false.
        return (first == second) || ((first != null) && (first.equals(second)));
    }
    public static int hashCode(Object... objects) {
        // Order matters, so hashCode(a, b) generally differs from hashCode(b, a).
        return Arrays.hashCode(objects);
    }

    public static ToStringHelper toStringHelper(Object object) {
        return new ToStringHelper(object);
    }

    public static final class ToStringHelper {

        private final Object mObject;
        private final List<String> mValues;

        private ToStringHelper(Object object) {
            // Keeps the target only for its class name when toString runs.
            mObject = Preconditions.checkNotNull(object);
            mValues = new ArrayList<>();
        }

        public ToStringHelper add(String name, Object value) {
            // A null name throws, while a null value is printed as "null".
            mValues.add(String.valueOf(Preconditions.checkNotNull(name)) + "=" + String.valueOf(value));
            return this;
        }
        @Override
		public String toString() {
            // For a Point with add("x", 1).add("y", null), this gives "Point{x=1, y=null}".
            StringBuilder builder =  new StringBuilder(100).append(mObject.getClass().getSimpleName()).append('{');
            int size = mValues.size();
            for (int i = 0; i < size; i++) {
                builder.append(mValues.get(i));
                // The separator goes only between entries, so a helper with no values prints
                // "Point{}".
                if (i < size - 1)
                    builder.append(", ");
            }
            return builder.append('}').toString();
        }
    }
}
