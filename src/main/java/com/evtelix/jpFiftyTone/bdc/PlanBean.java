package com.evtelix.jpFiftyTone.bdc;

/**
 * A daily plan picked on the plan and spelling dialogs, kept as JSON under "bdc_&lt;bookId&gt;" or
 * "pingxie_&lt;bookId&gt;": wheel positions (indexA, indexB), their texts (valueA words a day,
 * valueB days) and the chosen tab (indexC).
 */
public class PlanBean {
    private int indexA;
    private int indexB;
    private int indexC;
    private String valueA;
    private String valueB;

    public int getIndexA() { return indexA; }
    public void setIndexA(int indexA) { this.indexA = indexA; }
    public int getIndexB() { return indexB; }
    public void setIndexB(int indexB) { this.indexB = indexB; }
    public int getIndexC() { return indexC; }
    public void setIndexC(int indexC) { this.indexC = indexC; }
    public String getValueA() { return valueA; }
    public void setValueA(String valueA) { this.valueA = valueA; }
    public String getValueB() { return valueB; }
    public void setValueB(String valueB) { this.valueB = valueB; }
}
