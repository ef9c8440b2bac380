/*
 * Holds one answer option of a trivia question: its text, whether it is the right answer, and an
 * int id.
 */
package renrenix.com.autoscrollerdocument.util;

public class TriviaQuestion {

    public String answer = "";
    public boolean correct = false;
    public int id = 0;

    public TriviaQuestion(String answer,boolean correct,int id){
        this.answer = answer;
        this.correct = correct;
        this.id = id;
    }

}
