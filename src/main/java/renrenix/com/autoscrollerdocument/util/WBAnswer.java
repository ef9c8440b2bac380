/*
 * Pairs an answer string with a correctness flag and a WebView; the constructor leaves wb null
 * until a caller assigns it.
 */
package renrenix.com.autoscrollerdocument.util;

import android.webkit.WebView;

public class WBAnswer {

    public String corr_answer = "";
    public boolean correct = false;
    public WebView wb;

    public WBAnswer(String corr,boolean correct){
        this.corr_answer = corr;
        this.correct = correct;
    }

}
