/*
 * Flux store for pledge products, keeping the last ProductPledgeModel and translating
 * product_pledge actions into change events; only a success action with non-null data changes its
 * state.
 */
package com.drarino.gm.gm_home.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.gm_home.models.ProductPledgeModel;

/**
 * @Description: 质押活动标产品Store
 */
public class ProductPledgeStore extends Store {

    private ProductPledgeModel model;


    private static ProductPledgeStore instance;

    private ProductPledgeStore(){}

    /**
     * Returns the one shared store, creating it on the first call.
     */
    public static ProductPledgeStore getInstance(){
        if (instance == null){
            instance = new ProductPledgeStore();
        }
        return instance;
    }

    /**
     * Returns null until a success action has delivered a model.
     */
    public ProductPledgeModel getPledgeModel(){
        return model;
    }

    @Override
    public void onAction(Action action) {

        String type = action.getType();


        // Throws NullPointerException if action.getType() returned null, because a String switch
        // calls hashCode on its value.
        switch (type){


            case "product_pledge_request_action_start":
            case "product_pledge_request_action_finish":
            case "product_pledge_request_action_error":
                emitStoreChange(type);
                break;

            case "product_pledge_request_action_message":
                emitStoreChange(type,(String) action.getData());
                break;


            case "product_pledge_request_action_success":
                // Has the same name as the field, so the assignment below needs this.model to
                // reach the field rather than the local.
                ProductPledgeModel model = (ProductPledgeModel) action.getData();
                if (model != null){
                    this.model = model;
                    emitStoreChange(type);
                }
                break;

            default:
                break;
        }

    }

    @Override
    public StoreChangeEvent changeEvent(String type) {
        return new StoreChangeEvent(type);
    }

    @Override
    public StoreChangeEvent changeEvent(String type, String message) {
        return new StoreChangeEvent(type,message);
    }
}
