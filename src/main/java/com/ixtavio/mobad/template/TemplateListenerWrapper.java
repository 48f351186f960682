/*
 * Wraps a RemoteRenderView.RenderListener and forwards its callbacks only when a small state
 * machine allows it. State 0 is the start, 1 follows a show failure, 2 a close, 3 a show and 4 a
 * finish or reset. Each forwarding method checks the state on the calling thread, hands a Runnable
 * to ThreadTool, checks the state again there, and forwards inside the Callable given to
 * changeState. onFinish and reset drop the listener reference, and every path tests it for null,
 * so later forwards do nothing.
 */
package com.ixtavio.mobad.template;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.libs.statemachine.StateMachine;
import com.ixtavio.mobad.core.template.RemoteRenderView;
import com.ixtavio.mobad.util.thread.ThreadTool;

import java.util.concurrent.Callable;

/**
 * 模板广告监听包装类
 * 为了按顺序调用
 */
public class TemplateListenerWrapper implements RemoteRenderView.RenderListener{

    /**
     * Read into a local before the null check in each path, so clearing the field between the
     * check and the call cannot cause a call on null.
     */
    private RemoteRenderView.RenderListener listener;

    /**
     * One machine per wrapper, created in the constructor; every state check below reads it.
     */
    private StateMachine stateMachine;

    public TemplateListenerWrapper(RemoteRenderView.RenderListener listener){
        this.listener=listener;
        stateMachine=createStateMachine();
    }

    /**
     * Starts the machine in 0, and each addTransitions call gives a from-state followed by its
     * targets, matching the edges listed below; for example, addTransitions(2,3,4) gives 2 to 3
     * and 2 to 4.
     */
    public static final StateMachine createStateMachine(){
        /**
         * 0--》2
         * 0--》1
         * 0--》4
         * 1--》4
         * 2--》3
         * 2--》4
         * 3--》4
         */
        return new StateMachine.Builder(0).addTransitions(0,2,1,4).addTransitions(1,4).addTransitions(2,3,4).addTransitions(3,4).build();

    }

    @Override
    public void onShowFail(int code,String msg){
        // The early check avoids queuing a task that would be dropped anyway, and the repeated
        // check on the worker catches a state change made while the task waited.
        if(stateMachine.getState()!=0){
            LogTool.debug("TemplateListenerWrapper","not init state");
            return;
        }
        ThreadTool.execute(new Runnable() {
            @Override
            public void run() {
               // Only a wrapper still in state 0 may report a show failure, so onShowFail after
               // onClose, onShow or onFinish is dropped.
               if(stateMachine.getState()!=0){
                   LogTool.debug("TemplateListenerWrapper","not init state");
                   return;
               }
               // The listener is called from the Callable tied to the move to 1, and the Callable
               // returns true.
               stateMachine.changeState(1, new Callable<Boolean>() {
                   @Override
                   public Boolean call() throws Exception {
                       RemoteRenderView.RenderListener target=listener;
                       if(null!=target){
                           target.onShowFail(code,msg);
                       }
                       return true;
                   }
               });
            }
        });
    }

    @Override
    public void onClose() {
        if(stateMachine.getState()!=0){
            LogTool.debug("TemplateListenerWrapper","not init state");

            return;
        }
        // Same double check as onShowFail: it filters on the calling thread and again on the
        // worker.
        ThreadTool.execute(new Runnable() {
            @Override
            public void run() {
                if(!(stateMachine.getState()==0)){
                    return;
                }
                // State 2 is the only declared state from which 3 can be reached, so a later
                // onShow depends on this transition.
                stateMachine.changeState(2, new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        RemoteRenderView.RenderListener target=listener;
                        if(null!=target){
                            target.onClose();
                        }

                        return true;
                    }
                });
            }
        });

    }

    @Override
    public void onShow() {
        // States 3 and 4 mean a show was already forwarded or the wrapper is finished, so
        // repeated shows are dropped.
        if(stateMachine.getState()>=3){
           LogTool.debug("TemplateListenerWrapper","current state has showing ,no need to onShow = "+stateMachine.getState());
           return;
        }

        // This is the one callback that uses executeImmediately instead of execute.
        ThreadTool.executeImmediately(new Runnable() {
            @Override
            public void run() {
                // The state is re-checked on the worker because another show may have moved it to
                // 3 in the meantime.
                if(stateMachine.getState()>=3){
                    LogTool.debug("TemplateListenerWrapper","current state has showing ,no need to onShow = "+stateMachine.getState());
                    return;
                }

                // Entering 3 is what later lets onClick and onFinish forward.
                stateMachine.changeState(3, new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        RemoteRenderView.RenderListener target=listener;
                        if(null!=target){
                            target.onShow();
                        }
                        return true;
                    }
                });
            }
        });
    }

    @Override
    public void onFeedBack() {
        // No state check and no thread hand-off, so feedback reaches the listener in any state
        // until the listener is cleared.
        RemoteRenderView.RenderListener target=listener;
        if(null!=target){
            target.onFeedBack();
        }
    }

    @Override
    public void onClick() {
        // onClick is forwarded only in state 3. It does not change the state, so it can be
        // forwarded more than once while in 3.
        if(stateMachine.getState()!=3){
            LogTool.debug("TemplateListenerWrapper","on click but showing");
            return;
        }
        ThreadTool.execute(new Runnable() {
            @Override
            public void run() {
                if(stateMachine.getState()!=3){
                    LogTool.debug("TemplateListenerWrapper","on click but showing");
                    return;
                }
                RemoteRenderView.RenderListener target=listener;
                if(null!=target){
                    target.onClick();
                }

            }
        });
    }

    @Override
    public void onFinish() {
        // Finishing is allowed only from state 3, after a show has been forwarded.
        if(stateMachine.getState()!=3){
            LogTool.debug("TemplateListenerWrapper","on click but showing");
            return;
        }
        ThreadTool.execute(new Runnable() {
            @Override
            public void run() {
                if(stateMachine.getState()!=3){
                    LogTool.debug("TemplateListenerWrapper","on click but showing");
                    return;
                }

                // The move to 4 closes every other path, because onShowFail and onClose need 0,
                // onShow needs a state below 3, and onClick and onFinish need 3.
                stateMachine.changeState(4, new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        RemoteRenderView.RenderListener target=listener;
                        if(null!=target){
                            target.onFinish();
                        }
                        // Cleared after forwarding, so onFinish is the last callback the listener
                        // gets through this wrapper.
                        listener=null;
                        return true;
                    }
                });


            }
        });
    }
    /**
     * Moves to 4 on the calling thread, without the state checks the callbacks use, and drops the
     * listener without notifying it.
     */
    public void reset(){
        stateMachine.changeState(4, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                listener=null;
                return true;
            }
        });
    }
}
