/*
 * An empty Serializable base that Course and TestModel extend for serialization.
 */
package evtenia.net.mobile.qimooclive.model;

import java.io.Serializable;

public class Entity implements Serializable {
}
