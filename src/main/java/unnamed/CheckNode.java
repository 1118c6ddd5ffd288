/*
 * Mutable description of a node to check: class name, id name, expected text, expected status,
 * parent depth and child index, with a field-by-field copy through clone.
 */
package unnamed;

public class CheckNode implements Cloneable {
    private String className;
    private String checkNodeIdName;
    private boolean correctStatus;
    private int parentDeep;
    private String correctText;
    private int childIndex;

    @Override
    public String toString() {
        return "CheckNode{" +
                "className='" + className + '\'' +
                ", correctStatus=" + correctStatus +
                ", parentDeep=" + parentDeep +
                ", correctText='" + correctText + '\'' +
                ", childIndex=" + childIndex +
                ", checkNodeIdName='" + checkNodeIdName + '\'' +
                '}';
    }

    public boolean isCorrectStatus() {
        return correctStatus;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    @Override
    public Object clone() {
        // Because the class implements Cloneable, super.clone does not throw, so the catch is
        // never reached and a separate copy is returned. The copied fields are primitives and
        // immutable Strings, so changing the copy's fields does not touch the original.
        Object checkNode = this;
        try {
            checkNode = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return checkNode;
    }

    public void setCheckNodeIdName(String checkNodeIdName) {
        this.checkNodeIdName = checkNodeIdName;
    }

    public void setCorrectText(String correctText) {
        this.correctText = correctText;
    }

    public void setCorrectStatus(boolean correctStatus) {
        this.correctStatus = correctStatus;
    }

    public int getParentDeep() {
        return parentDeep;
    }

    public String getClassName() {
        return className;
    }

    public void setChildIndex(int childIndex) {
        this.childIndex = childIndex;
    }

    public String getCorrectText() {
        return correctText;
    }

    public int getChildIndex() {
        return childIndex;
    }

    public void setParentDeep(int parentDeep) {
        this.parentDeep = parentDeep;
    }



}
