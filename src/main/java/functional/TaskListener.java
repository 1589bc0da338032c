package functional;

/**
 * A function of one input.
 */
public interface TaskListener<T> {
    Object apply(T input);
}
