/*
 * Holds a word with used and revealed flags and two tmp_ fields, all public and mutable.
 */
package renrenix.com.autoscrollerdocument.util;

public class CustomWord implements Comparable<CustomWord>{

    public String word = "";
    public boolean used = false;
    public boolean revealed = false;

    public boolean tmp_showing = false;
    public int tmp_color = 0;


    public CustomWord(String word,boolean used){
        this.word = word;
        this.used = used;
    }

    @Override
    public int compareTo(CustomWord customWord) {
        // Uses String's natural order, which is case-sensitive, so sorting puts "Zebra" before
        // "apple".
        return word.compareTo(customWord.word);
    }
}
