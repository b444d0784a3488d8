package function;

/** A function of two arguments, e.g. (sport, team code) -> flag drawable. */
public interface BiFunction<T, U, R> {
    R apply(T t, U u);
}
