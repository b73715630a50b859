package ran9.ys9.ahvhkq.tool.activity.pop;

import java.io.Serializable;

/**
 * Set as a pop window's ad-container tag: show the rendered express ad after delay seconds.
 */
public class QfqPopSpeModel implements Serializable {
    public int delay;
}
