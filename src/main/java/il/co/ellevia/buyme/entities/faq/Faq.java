/*
 * Plain data holder for one frequently asked question, filled and read through Gson and accessed
 * through matching getters and setters, with no logic or shared state.
 */
package il.co.ellevia.buyme.entities.faq;

import com.google.gson.annotations.Expose;

public class Faq {

    @Expose
    private String answer;

    @Expose
    private String answerVideoImageUrl;

    @Expose
    private String answerVideoUrl;

    @Expose
    private Integer id;

    @Expose
    private String question;

    @Expose
    private String subject;

    public String getAnswer() {
        return answer;
    }

    public String getAnswerVideoImageUrl() {
        return answerVideoImageUrl;
    }

    public String getAnswerVideoUrl() {
        return answerVideoUrl;
    }

    public Integer getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public String getSubject() {
        return subject;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAnswerVideoImageUrl(String answerVideoImageUrl) {
        this.answerVideoImageUrl = answerVideoImageUrl;
    }

    public void setAnswerVideoUrl(String answerVideoUrl) {
        this.answerVideoUrl = answerVideoUrl;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
