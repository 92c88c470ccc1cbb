package evtenia.net.mobile.qimooclive.model;

/**
 * Serializable through Entity with no declared serialVersionUID, so the default one changes
 * whenever the class structure changes.
 */
public class TestModel extends Entity {
    public String text;
}
