/*
 * Runs a primary request and a thumbnail request as one request and answers to an optional parent
 * coordinator. Only the primary may set an image or notify cleanup, and only its success is passed
 * upward. Any failure other than the thumb's is passed upward too. The primary and thumb are
 * dereferenced without null checks, so both must be assigned before pause, clear, begin or the
 * status queries run; isEquivalentTo alone handles null children.
 */
package com.ads.admob;

public class RequestPairCoordinator implements RequestCoordinator, Request {
    public final RequestCoordinator parent;
    public Request primary;
    public Request thumb;
    public boolean started;
    public RequestPairCoordinator() {
        this((RequestCoordinator)null);
    }

    public RequestPairCoordinator(RequestCoordinator parent) {
        this.parent = parent;
    }

    @Override
    public void pause() {
        this.primary.pause();
        this.thumb.pause();
    }

    @Override
    public boolean canSetImage(Request request) {
        // The parent is asked first, with this coordinator as the request, and a null parent
        // allows everything.
        boolean parentAllows = this.parent == null || this.parent.canSetImage(this);
        return parentAllows && request.equals(this.primary);
    }

    @Override
    public boolean isCancelled() {
        return this.primary.isCancelled();
    }

    @Override
    public void clear() {
        this.started = false;
        this.thumb.clear();
        this.primary.clear();
    }

    @Override
    public boolean isAnyResourceSet() {
        boolean parentHasResource = this.parent != null && this.parent.isAnyResourceSet();
        // A resource counts as set when the parent reports one or either child has completed.
        return parentHasResource || this.hasCompleted();
    }

    @Override
    public void onRequestSuccess(Request request) {
        if (request.equals(this.primary)) {
            if (this.parent != null) {
                this.parent.onRequestSuccess(this);
            }

        }
    }

    @Override
    public void onRequestFailed(Request request) {
        // A thumb failure is ignored. Any other failure is reported upward, and the thumb is
        // cleared unless it already has something complete.
        if (!request.equals(this.thumb)) {
            if (this.parent != null) {
                this.parent.onRequestFailed(this);
            }

            if (!this.thumb.isAnyComplete()) {
                this.thumb.clear();
            }

        }
    }

    @Override
    public boolean canNotifyCleanup(Request request) {
        boolean parentAllows = this.parent == null || this.parent.canNotifyCleanup(this);
        // Cleanup is allowed only for the primary, and only while no resource is set here or in
        // the parent.
        return parentAllows && request.equals(this.primary) && !this.isAnyResourceSet();
    }

    @Override
    public boolean canNotifyStatusChanged(Request request) {
        boolean parentAllows = this.parent == null || this.parent.canNotifyStatusChanged(this);
        // Status changes are allowed for the primary, and for the thumb only while the primary has
        // not completed.
        return parentAllows && (request.equals(this.primary) || !this.primary.hasCompleted());
    }

    @Override
    public void begin() {
        this.started = true;
        // The thumb starts first, and only when the primary has nothing complete and the thumb is
        // not already running. The primary then starts unless it is already running.
        if (!this.primary.isAnyComplete() && !this.thumb.isRunning()) {
            this.thumb.begin();
        }

        if (this.started && !this.primary.isRunning()) {
            this.primary.begin();
        }

    }

    @Override
    public boolean isRunning() {
        return this.primary.isRunning();
    }

    @Override
    public boolean hasCompleted() {
        return this.primary.hasCompleted() || this.thumb.hasCompleted();
    }

    @Override
    public boolean isAnyComplete() {
        return this.primary.isAnyComplete() || this.thumb.isAnyComplete();
    }

    @Override
    public boolean isEquivalentTo(Request other) {
        // Two pairs are equivalent when their primaries and their thumbs are each equivalent, or
        // both null, compared position by position.
        if (!(other instanceof RequestPairCoordinator)) {
            return false;
        } else {
            RequestPairCoordinator that = (RequestPairCoordinator)other;
            boolean primaryEquivalent;
            if (this.primary == null) {
                primaryEquivalent = that.primary == null;
            } else {
                primaryEquivalent = this.primary.isEquivalentTo(that.primary);
            }

            if (this.thumb == null) {
                return primaryEquivalent && that.thumb == null;
            } else {
                return primaryEquivalent && this.thumb.isEquivalentTo(that.thumb);
            }
        }
    }
}
