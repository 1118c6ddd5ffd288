package unnamed;

/**
 * An animation whose value is evaluated from its keyframes.
 */
public interface KeyframeEvaluator<K, A> extends Animatable2<K, A> {
}
