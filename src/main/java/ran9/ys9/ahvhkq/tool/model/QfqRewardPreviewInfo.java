/*
 * Holds one previewed reward, a coin amount and its id, which read 0 and null until set; being
 * Serializable, it can travel inside a serialized list.
 */
package ran9.ys9.ahvhkq.tool.model;

import java.io.Serializable;

public class QfqRewardPreviewInfo implements Serializable {
    private int coin;
    private String id;

    public int getCoin() {
        return coin;
    }

    public String getId() {
        return id;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setId(String id) {
        this.id = id;
    }
}
