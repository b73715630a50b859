/*
 * Subclasses the AndroidX FileProvider and adds no behaviour of its own.
 */
package ran4.px4.qdquwbilhaw.util;

import androidx.core.content.FileProvider;

public class QfqFileProvider extends FileProvider {

}
