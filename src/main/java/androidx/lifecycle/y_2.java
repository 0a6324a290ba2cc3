package androidx.lifecycle;

/** MutableLiveData, with its setValue under the name this code uses. */
public class y_2<T> extends MutableLiveData<T> {

    public void j(T value) {
        setValue(value);
    }
}
