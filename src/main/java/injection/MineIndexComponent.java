package injection;

/**
 * What Hilt_MineIndex casts the component to on attach. MineIndex has no injected fields.
 */
public interface MineIndexComponent {
}
