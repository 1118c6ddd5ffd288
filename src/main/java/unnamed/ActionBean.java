/*
 * Holds one step of an action: an id, a description, wait settings, a back-navigation flag and six
 * optional node objects. Every node getter returns a clone. Every node setter except setClickNode
 * stores a clone, so callers and the bean do not share those objects. Those cloning setters ignore
 * null, so once a node is set it cannot be cleared through them. clone() copies the bean and swaps
 * in copies of the nested nodes the same way.
 */
package unnamed;

public class ActionBean implements Cloneable {
    private int id;
    private String describe;
    private boolean needWaitWindow;
    private int needWaitTime;
    private NodeLocator locateNode;
    private ScrollTarget scrollNode;
    private CheckNode checkNode;
    private IdentifyNode identifyNode;
    private OperationNode operationNode;
    private ClickNode clickNode;
    private boolean notNeedPerformBack;

    public int getNeedWaitTime() {
        return needWaitTime;
    }

    /**
     * Stores a clone, so later edits to the caller's object do not reach this bean. Passing null
     * leaves the current node in place.
     */
    public void setOperationNode(OperationNode operationNode) {
        if (operationNode != null) {
            this.operationNode = (OperationNode) operationNode.clone();
        }
    }

    public void setNeedWaitWindow(boolean needWaitWindow) {
        this.needWaitWindow = needWaitWindow;
    }

    public boolean isNeedWaitWindow() {
        return needWaitWindow;
    }

    @Override
    public Object clone() {
        try {
            // super.clone() copies every field shallowly. The steps below replace five node
            // references with clones, but clickNode is not among them, so the copy keeps the same
            // ClickNode reference as this bean.
            ActionBean act = (ActionBean) super.clone();
            if (checkNode != null) {
                act.setCheckNode((CheckNode) checkNode.clone());
            }
            if (identifyNode != null) {
                act.setIdentifyNode((IdentifyNode) identifyNode.clone());
            }
            if (locateNode != null) {
                act.setLocateNode((NodeLocator) locateNode.clone());
            }
            if (operationNode != null) {
                act.setOperationNode((OperationNode) operationNode.clone());
            }
            if (scrollNode != null) {
                act.setScrollNode((ScrollTarget) scrollNode.clone());
            }
            return act;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();

        }
        return this;
    }


    /**
     * Returns a new clone on each call, so changes made to the result only take effect after
     * passing it back to setOperationNode.
     */
    public OperationNode getOperationNode() {
        if (operationNode == null) {
            return null;
        }
        return (OperationNode) operationNode.clone();
    }

    /**
     * Unlike the other node setters, this keeps the given reference as is and accepts null.
     */
    public void setClickNode(ClickNode clickNode) {
        this.clickNode = clickNode;
    }

    public void setCheckNode(CheckNode checkNode) {
        if (checkNode != null) {
            this.checkNode = (CheckNode) checkNode.clone();
        }
    }


    public void setLocateNode(NodeLocator locateNode) {
        if (locateNode != null) {
            this.locateNode = (NodeLocator) locateNode.clone();
        }
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setScrollNode(ScrollTarget scrollNode) {
        if (scrollNode != null) {
            this.scrollNode = (ScrollTarget) scrollNode.clone();
        }
    }

    public NodeLocator getLocateNode() {
        if (locateNode == null) {
            return null;
        }
        return (NodeLocator) locateNode.clone();
    }

    /**
     * Returns a clone even though the stored ClickNode is the caller's own reference from
     * setClickNode.
     */
    public ClickNode getClickNode() {
        if (clickNode == null) {
            return null;
        }
        return (ClickNode) clickNode.clone();
    }

    public ScrollTarget getScrollNode() {
        if (scrollNode == null) {
            return null;
        }
        return (ScrollTarget) scrollNode.clone();
    }

    public IdentifyNode getIdentifyNode() {
        if (identifyNode == null) {
            return null;
        }
        return (IdentifyNode) identifyNode.clone();
    }

    public void setNotNeedPerformBack(boolean notNeedPerformBack) {
        this.notNeedPerformBack = notNeedPerformBack;
    }

    public void setNeedWaitTime(int needWaitTime) {
        this.needWaitTime = needWaitTime;
    }

    public void setIdentifyNode(IdentifyNode identifyNode) {
        if (identifyNode != null) {
            this.identifyNode = (IdentifyNode) identifyNode.clone();
        }
    }

    public CheckNode getCheckNode() {
        if (checkNode == null) {
            return null;
        }
        return (CheckNode) checkNode.clone();
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    /**
     * Prints the stored node fields directly, not clones, using each node's own toString.
     */
    @Override
    public String toString() {
        return "ActionBean{" +
                "id=" + id +
                ", describe='" + describe + '\'' +
                ", needWaitWindow=" + needWaitWindow +
                ", needWaitTime=" + needWaitTime +
                ", locateNode=" + locateNode +
                ", scrollNode=" + scrollNode +
                ", checkNode=" + checkNode +
                ", operationNode=" + operationNode +
                ", identifyNode=" + identifyNode +
                ", notNeedPerformBack=" + notNeedPerformBack +
                ", clickNode=" + clickNode +
                '}';
    }
}
