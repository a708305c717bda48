// Stand-in for the AI assistant service (translation, correction, grammar, vocabulary), which is not in the
// repository and cannot be had: plain, deterministic rules over the question text and the seed's word list.
package stubs.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class AiStandIn {

    /** writing (lower case) -> {writing, pronunciation, speech, meaning, example, exampleMeaning}. */
    private final Map<String, String[]> lexicon;

    AiStandIn(Map<String, String[]> lexicon) {
        this.lexicon = lexicon;
    }

    /** The answer to [text] for the assistant type [type] (Translation, Correction, Grammar, Vocabulary). */
    String answer(String type, String text) {
        String t = text.trim();
        switch (type) {
            case "Translation": return translate(t);
            case "Correction": return correct(t);
            case "Grammar": return grammar(t);
            case "Vocabulary": return vocabulary(t);
            default: throw new IllegalArgumentException(type);
        }
    }

    private static List<String> words(String t) {
        List<String> out = new ArrayList<>();
        for (String w : t.split("[^A-Za-z']+")) if (!w.isEmpty()) out.add(w);
        return out;
    }

    private String[] entry(String w) {
        String k = w.toLowerCase(Locale.ROOT);
        String[] e = lexicon.get(k);
        if (e == null && k.endsWith("s")) e = lexicon.get(k.substring(0, k.length() - 1));
        return e;
    }

    /** Common function words, which the seed's word list does not hold. */
    private static final Map<String, String> BASIC = Map.ofEntries(
            Map.entry("i", "我"), Map.entry("you", "你"), Map.entry("he", "他"), Map.entry("she", "她"), Map.entry("it", "它"),
            Map.entry("we", "我们"), Map.entry("they", "他们"), Map.entry("my", "我的"), Map.entry("your", "你的"),
            Map.entry("his", "他的"), Map.entry("her", "她的"), Map.entry("our", "我们的"), Map.entry("their", "他们的"),
            Map.entry("have", "有"), Map.entry("has", "有"), Map.entry("is", "是"), Map.entry("am", "是"), Map.entry("are", "是"),
            Map.entry("a", "一个"), Map.entry("an", "一个"), Map.entry("the", ""), Map.entry("of", "的"), Map.entry("and", "和"),
            Map.entry("this", "这"), Map.entry("that", "那"), Map.entry("good", "好的"), Map.entry("in", "在"), Map.entry("to", "去"),
            Map.entry("like", "喜欢"), Map.entry("love", "爱"), Map.entry("what", "什么"), Map.entry("at", "在"));

    /** English words are looked up one by one; Chinese text is matched against the meanings, in text order. */
    private String translate(String t) {
        StringBuilder sb = new StringBuilder("译文：");
        if (t.matches(".*[A-Za-z].*")) {
            List<String> unknown = new ArrayList<>();
            boolean lastEnglish = false;
            for (String w : words(t)) {
                String[] e = entry(w);
                String zh = e != null ? e[3].split("；")[0] : BASIC.get(w.toLowerCase(Locale.ROOT));
                if (zh != null) { sb.append(zh); lastEnglish = false; continue; }
                if (lastEnglish) sb.append(' ');
                sb.append(w);
                lastEnglish = true;
                unknown.add(w);
            }
            if (!unknown.isEmpty()) sb.append("\n（词库未收录：").append(String.join(", ", unknown)).append("）");
        } else {
            java.util.TreeMap<Integer, String> hits = new java.util.TreeMap<>();
            for (String[] e : lexicon.values()) {
                for (String m : e[3].split("；")) if (!m.isEmpty() && t.contains(m)) { hits.put(t.indexOf(m), e[0]); break; }
            }
            sb.append(hits.isEmpty() ? "词库中没有可对应的单词" : String.join(" ", hits.values()));
        }
        return sb.toString();
    }

    /** Capital first letter, "I", a/an before vowels, single spaces and an end mark; each change is listed. */
    private String correct(String t) {
        List<String> notes = new ArrayList<>();
        String s = t.replaceAll("\\s+", " ");
        if (!s.equals(t)) notes.add("多余的空格已删除");
        String fixedI = s.replaceAll("\\bi\\b", "I");
        if (!fixedI.equals(s)) notes.add("代词 i 应大写为 I");
        s = fixedI;
        String an = s.replaceAll("\\b([Aa]) ([aeiouAEIOU])", "$1n $2");
        if (!an.equals(s)) notes.add("元音音素前用 an");
        s = an;
        if (!s.isEmpty() && Character.isLowerCase(s.charAt(0))) {
            s = Character.toUpperCase(s.charAt(0)) + s.substring(1);
            notes.add("句首字母应大写");
        }
        if (!s.isEmpty() && ".!?".indexOf(s.charAt(s.length() - 1)) < 0) {
            s = s + (s.toLowerCase(Locale.ROOT).matches("^(what|where|when|who|why|how|do|does|did|is|are|can)\\b.*") ? "?" : ".");
            notes.add("句末缺少标点");
        }
        return "修改后：" + s + "\n" + (notes.isEmpty() ? "未发现错误。" : String.join("；", notes) + "。");
    }

    /** Tense and sentence kind from the auxiliaries and verb forms. */
    private String grammar(String t) {
        List<String> ws = words(t);
        // -ing adjectives after be are not progressive forms.
        String low = (" " + String.join(" ", ws).toLowerCase(Locale.ROOT) + " ")
                .replaceAll(" (interesting|boring|exciting|amazing|surprising|relaxing|tiring) ", " ADJ ");
        String tense;
        if (low.matches(".* (will|shall) .*")) tense = "一般将来时";
        else if (low.matches(".* (have|has) (\\w+ed|been|lived|gone|done|seen|had) .*")) tense = "现在完成时";
        else if (low.matches(".* (am|is|are) \\w+ing .*")) tense = "现在进行时";
        else if (low.matches(".* (was|were) \\w+ing .*")) tense = "过去进行时";
        else if (low.matches(".* (was|were|did|\\w+ed) .*")) tense = "一般过去时";
        else tense = "一般现在时";
        String kind = t.endsWith("?") ? "疑问句" : t.endsWith("!") ? "感叹句" : "陈述句";
        StringBuilder sb = new StringBuilder();
        sb.append("句型：").append(kind).append("\n时态：").append(tense).append("\n词数：").append(ws.size());
        if (low.matches(".* (which|who|whom|that|where) .*") && ws.size() > 5) sb.append("\n含有从句（关系词引导）");
        if (low.matches(".* (since|for) .*") && tense.equals("现在完成时")) sb.append("\nsince/for 表示持续的时间");
        return sb.toString();
    }

    /** The seed's entry of every known word in the text. */
    private String vocabulary(String t) {
        StringBuilder sb = new StringBuilder();
        for (String w : words(t)) {
            String[] e = entry(w);
            if (sb.length() > 0) sb.append("\n\n");
            if (e == null) { sb.append(w).append("：词库中未收录"); continue; }
            sb.append(e[0]).append(' ').append(e[1]).append("\n").append(e[2]).append(' ').append(e[3])
                    .append("\n例：").append(e[4]).append("\n").append(e[5]);
        }
        return sb.length() == 0 ? "请输入英文单词" : sb.toString();
    }
}
