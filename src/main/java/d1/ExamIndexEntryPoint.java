package d1;

/**
 * What Hilt_ExamIndex casts the component to on attach. ExamIndex has no injected fields.
 */
public interface ExamIndexEntryPoint {
}
