/*
 * Declares an empty public class with no members of its own.
 */
package evtenia.net.mobile.qimooclive;

public class adapter {

}
