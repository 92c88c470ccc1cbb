/*
 * One search history entry holding only its name.
 */
package evtenia.net.mobile.qimooclive.model;

/**
 * 搜索历史
 */
public class HistoryBean {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
