/*
 * Holds one parsed verse reference in plain settable fields: the chapter name and number identify
 * the chapter, positions gives the verse numbers as ints and positionsStr keeps them as strings.
 */
package org.soldalio.newbible.model;

/**
 * A verse reference in a commentary page: book name, chapter and verse numbers, and the reference as written (rWord).
 */
public class Link {

    private String chapterName;
    private int chapterNum;
    private String[] positionsStr;
    private int[] positions;
    private String rWord;

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getChapterNum() {
        return chapterNum;
    }

    public void setChapterNum(int chapterNum) {
        this.chapterNum = chapterNum;
    }

    public void setPositionsStr(String[] positionsStr) {
        this.positionsStr = positionsStr;
    }

    public int[] getPositions() {
        return positions;
    }

    /**
     * The array is stored as given, so a caller that later changes its elements changes this link
     * too.
     */
    public void setPositions(int[] positions) {
        this.positions = positions;
    }

    public String getRWord() {
        return rWord;
    }

    public void setRWord(String rWord) {
        this.rWord = rWord;
    }
}
