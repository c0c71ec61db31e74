package com.cylabex.acts.data;

/**
 * The code the tax calculator works on, and whether it is goods or services.
 */
public class CalculatorState {

    private CodeItem codeItem;
    /**
     * May be null; the calculator saves its state with a null type.
     */
    private String type;

    public CodeItem getCodeItem() {
        return codeItem;
    }

    public String getType() {
        return type;
    }

    public CalculatorState(CodeItem codeItem, String type) {
        this.codeItem = codeItem;
        this.type = type;
    }
}
