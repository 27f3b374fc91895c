/*
 * Positions a barrier widget in a dependency graph of resolution anchors. apply() makes the
 * barrier's start anchor read from one edge anchor of each referenced widget: the start of the
 * horizontal or vertical run for types 0 and 2, the end for types 1 and 3. It also links the start
 * anchor to the barrier's own run start and end. Once the anchor values are known, update()
 * resolves the start anchor to the smallest or largest edge plus the margin. applyToWidget() then
 * copies that value into the widget's x or y, and clear() resets the anchor before the next layout
 * pass.
 */
package com.ads.admob;

import java.util.Iterator;

public class BarrierRun extends WidgetRun {
    public BarrierRun(ConstraintWidget widget) {
        super(widget);
    }

    @Override
    public void apply() {
        ConstraintWidget widget = this.widget;
        if (widget instanceof BarrierWidget) {
            // The start anchor is marked delegated before any wiring, including for a barrier type
            // outside 0 to 3 that gets no wiring at all.
            this.start.delegated = true;
            BarrierWidget barrier = (BarrierWidget) widget;
            int orientation = barrier.barrierType;
            boolean allowsGoneWidget = barrier.allowsGoneWidget;
            int i = 0;
            // 0: left, 1: right, 2: top, 3: bottom; visibility 8 means gone
            if (orientation != 0) {
                if (orientation != 1) {
                    if (orientation != 2) {
                        if (orientation == 3) {
                            this.start.type = ResolutionAnchor.Type.BOTTOM;
                            while (i < barrier.widgetsCount) {
                                ConstraintWidget widget2 = barrier.widgets[i];
                                // A referenced widget joins the barrier only if gone widgets are
                                // allowed or its visibility is not 8. With allowsGoneWidget false,
                                // every widget that is gone is left out of the min or max in
                                // update().
                                if (allowsGoneWidget || widget2.visibility != 8) {
                                    ResolutionAnchor node = widget2.verticalRun.end;
                                    node.dependencies.add(this.start);
                                    this.start.targets.add(node);
                                }
                                i++;
                            }
                            // The barrier's own vertical start and end are added to
                            // start.dependencies, and start is added to each of their targets
                            // lists.
                            addDependency(this.widget.verticalRun.start);
                            addDependency(this.widget.verticalRun.end);
                            return;
                        }
                        // A barrier type other than 0 to 3 falls through to here and links
                        // nothing.
                        return;
                    }
                    this.start.type = ResolutionAnchor.Type.TOP;
                    while (i < barrier.widgetsCount) {
                        ConstraintWidget widget3 = barrier.widgets[i];
                        if (allowsGoneWidget || widget3.visibility != 8) {
                            ResolutionAnchor node2 = widget3.verticalRun.start;
                            node2.dependencies.add(this.start);
                            this.start.targets.add(node2);
                        }
                        i++;
                    }
                    addDependency(this.widget.verticalRun.start);
                    addDependency(this.widget.verticalRun.end);
                    return;
                }
                this.start.type = ResolutionAnchor.Type.RIGHT;
                while (i < barrier.widgetsCount) {
                    ConstraintWidget widget4 = barrier.widgets[i];
                    if (allowsGoneWidget || widget4.visibility != 8) {
                        ResolutionAnchor node3 = widget4.horizontalRun.end;
                        node3.dependencies.add(this.start);
                        this.start.targets.add(node3);
                    }
                    i++;
                }
                addDependency(this.widget.horizontalRun.start);
                addDependency(this.widget.horizontalRun.end);
                return;
            }
            this.start.type = ResolutionAnchor.Type.LEFT;
            while (i < barrier.widgetsCount) {
                ConstraintWidget widget5 = barrier.widgets[i];
                if (allowsGoneWidget || widget5.visibility != 8) {
                    ResolutionAnchor node4 = widget5.horizontalRun.start;
                    node4.dependencies.add(this.start);
                    this.start.targets.add(node4);
                }
                i++;
            }
            addDependency(this.widget.horizontalRun.start);
            addDependency(this.widget.horizontalRun.end);
        }
    }

    @Override
    public void applyToWidget() {
        ConstraintWidget widget = this.widget;
        if (widget instanceof BarrierWidget) {
            int orientation = ((BarrierWidget) widget).barrierType;
            if (orientation == 0 || orientation == 1) {
                // Types 0 and 1 are horizontal barriers and write x; every other type, including
                // one outside 0 to 3, writes y.
                this.widget.x = this.start.value;
            } else {
                this.widget.y = this.start.value;
            }
        }
    }

    @Override
    public void clear() {
        // Dropping the run group and resetting the anchor lets apply() and update() rebuild and
        // resolve it on a later pass.
        this.runGroup = null;
        this.start.reset();
    }

    @Override
    public boolean supportsWrapComputation() {
        return false;
    }

    @Override
    public void update(Dependency dependency) {
        int barrierValue;
        BarrierWidget barrier = (BarrierWidget) this.widget;
        int orientation = barrier.barrierType;
        // -1 marks that no minimum has been seen yet. With no targets, min stays -1 and max stays
        // 0, so the barrier resolves to margin - 1 or margin.
        int min = -1;
        int max = 0;
        Iterator it = this.start.targets.iterator();
        while (it.hasNext()) {
            int value = ((ResolutionAnchor) it.next()).value;
            if (min == -1 || value < min) {
                min = value;
            }
            if (max < value) {
                max = value;
            }
        }
        // Left and top barriers take the smallest edge, right and bottom the largest. With target
        // values 10, 30, 20 and margin 4, type 0 resolves to 14 and type 1 resolves to 34.
        if (orientation == 0 || orientation == 2) {
            barrierValue = min + barrier.margin;
        } else {
            barrierValue = max + barrier.margin;
        }
        this.start.resolve(barrierValue);
    }

    /**
     * Links both ways: node becomes a dependency of the start anchor, and the start anchor becomes
     * one of node's targets.
     */
    public final void addDependency(ResolutionAnchor node) {
        this.start.dependencies.add(node);
        node.targets.add(this.start);
    }
}
