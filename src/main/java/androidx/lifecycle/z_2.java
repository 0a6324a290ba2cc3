package androidx.lifecycle;

/** LiveData's Observer, under the name this code uses. */
public interface z_2<T> extends Observer<T> {
}
