package unnamed;

/**
 * Predicate interface.
 * <p>
 * Unlike {@link java.util.function.Predicate}, the {@link #test} method takes an extra
 * {@link Token} argument.
 *
 * @param <R> the type of the tested value
 */
public interface Predicate<R> {

    /**
     * Evaluate this predicate.
     *
     * @param result The value to test.
     * @param token  The token passed along with the value.
     * @return the result of the check.
     */
    boolean test(final R result, final Token token);

    /**
     * A token that is passed to {@link Predicate#test}.
     */
    public interface Token {

    }
}
