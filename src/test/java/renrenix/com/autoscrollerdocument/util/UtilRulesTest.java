package renrenix.com.autoscrollerdocument.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class UtilRulesTest {

    @Test
    public void xmlEscapingRoundTripsAndQuotesTurnToApostrophes() {
        String text = "a > b < c & d ' e &apos;";
        assertEquals("a &gt; b &lt; c &amp; d &apos; e &amp;apos;", AsynkTasks.charactersToXml(text));
        assertEquals(text, AsynkTasks.charactersBackXml(AsynkTasks.charactersToXml(text)));
        assertEquals("say 'hi'", AsynkTasks.replaceQuotes("say &quot;hi&quot;"));
    }

    @Test
    public void quadraticFormulaAnswerAsText() {
        FractionSecond negativeA = new FractionSecond(-1, 2, 3, true);
        assertEquals("2 ±4 / 2", negativeA.toString());
        assertEquals(2, negativeA.getDeno());
        assertEquals(" ±4 / 2", new FractionSecond(1, 0, -4, false).toString());
        assertEquals("-2 ±√8 / 2", new FractionSecond(1, 2, -1, false).toString());
    }

    @Test
    public void customWordsSortByWordCaseSensitively() {
        List<CustomWord> words = new ArrayList<CustomWord>();
        for (String word : new String[]{"b", "a", "B"}) {
            words.add(new CustomWord(word, false));
        }
        Collections.sort(words);
        List<String> sorted = new ArrayList<String>();
        for (CustomWord word : words) {
            sorted.add(word.word);
        }
        assertEquals(Arrays.asList("B", "a", "b"), sorted);
    }
}
