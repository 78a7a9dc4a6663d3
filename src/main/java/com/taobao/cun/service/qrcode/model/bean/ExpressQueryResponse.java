/*
 * Models the result of an express-package query received through the mtopsdk network layer, with
 * each value kept as the raw string it arrived as. ExpressQueryResponse wraps a single
 * ExpressQueryData, which holds station, courier and package fields plus a list of per-villager
 * entries. Each entry nests its own payment and pickup objects. The classes hold no logic and
 * share no state, so callers read the tree top-down and must null-check each level, since any
 * field left unset stays null.
 */
package com.taobao.cun.service.qrcode.model.bean;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Extending BaseOutDo lets the mtopsdk layer treat this as a response type; the payload itself
 * lives only in data.
 */
public class ExpressQueryResponse extends BaseOutDo {

	/**
	 * Null until set, so callers must check it before reading anything nested.
	 */
	private ExpressQueryData data;
	
	
	public ExpressQueryData getData() {
		return data;
	}


	public void setData(ExpressQueryData data) {
		this.data = data;
	}


	/**
	 * Every field is a String, so flags, codes and ids reach callers unparsed and any comparison
	 * or arithmetic is the caller's job.
	 */
	public static class ExpressQueryData implements IMTOPDataObject{
		
		private String sOrderPackageStatus;
		/**
		 * The lowercase s after get keeps the bean property name as sOrderPackageStatus, so
		 * accessor-based binding matches a key of that exact spelling.
		 */
		public String getsOrderPackageStatus() {
			return sOrderPackageStatus;
		}
		public void setsOrderPackageStatus(String sOrderPackageStatus) {
			this.sOrderPackageStatus = sOrderPackageStatus;
		}
		//是否灰度用户
		private String gray;
		
		
		/**
		 * Holds the gray-user flag as text, so checks must compare strings rather than test a
		 * boolean.
		 */
		public String getGray() {
			return gray;
		}
		public void setGray(String gray) {
			this.gray = gray;
		}
		//是否有服务订单
		private String hasServiceOrder;
		public String getHasServiceOrder() {
			return hasServiceOrder;
		}
		public void setHasServiceOrder(String hasServiceOrder) {
			this.hasServiceOrder = hasServiceOrder;
		}
		//报裹状态
		private String inboundStatus;
		public String getInboundStatus() {
			return inboundStatus;
		}
		public void setInboundStatus(String inboundStatus) {
			this.inboundStatus = inboundStatus;
		}
		//服务站编码
		private String placeCode;
		public String getPlaceCode() {
			return placeCode;
		}
		public void setPlaceCode(String placeCode) {
			this.placeCode = placeCode;
		}
		//运单号
		private String  mailNO;
		public String getMailNO() {
			return mailNO;
		}
		public void setMailNO(String mailNO) {
			this.mailNO = mailNO;
		}
		//小件员姓名
		private String receiverName;
		public String getReceiverName() {
			return receiverName;
		}
		public void setReceiverName(String receiverName) {
			this.receiverName = receiverName;
		}
		//小件员手机
		private String receiverMobile;
		public String getReceiverMobile() {
			return receiverMobile;
		}
		public void setReceiverMobile(String receiverMobile) {
			this.receiverMobile = receiverMobile;
		}
		/**
		 * Kept as a string like the other flags; no boolean conversion happens here.
		 */
		private String isOwner;
		public String getIsOwner() {
			return isOwner;
		}
		public void setIsOwner(String isOwner) {
			this.isOwner = isOwner;
		}
		//站点主淘宝Id
		private String partnerTaobaoUserId;
		public String getPartnerTaobaoUserId() {
			return partnerTaobaoUserId;
		}
		public void setPartnerTaobaoUserId(String partnerTaobaoUserId) {
			this.partnerTaobaoUserId = partnerTaobaoUserId;
		}
		/**
		 * Stored without validation; whatever value is supplied is returned unchanged.
		 */
		private String serviceType;
		public String getServiceType() {
			return serviceType;
		}
		public void setServiceType(String serviceType) {
			this.serviceType = serviceType;
		}
		//村民信息
		private List<VillagerList> villagerList;
		/**
		 * Returns the same list reference that was set, so changes made through it are visible to
		 * every holder of this object; it is null, not empty, when never set.
		 */
		public List<VillagerList> getVillagerList() {
			return villagerList;
		}
		public void setVillagerList(List<VillagerList> villagerList) {
			this.villagerList = villagerList;
		}
		
		/**
		 * Declaring partnerName after its accessors has no effect in Java, since field order does
		 * not matter to method bodies.
		 */
		public String getPartnerName() {
			return partnerName;
		}

		public void setPartnerName(String partnerName) {
			this.partnerName = partnerName;
		}


		private String partnerName;
		/**
		 * Each instance holds one villager's order entry despite the plural-sounding name, and the
		 * list above holds one per villager.
		 */
		public static class VillagerList implements IMTOPDataObject{
			
			//主订单id
			private String mainTaobaoOrderId;
			
			public String getMainTaobaoOrderId() {
				return mainTaobaoOrderId;
			}
			public void setMainTaobaoOrderId(String mainTaobaoOrderId) {
				this.mainTaobaoOrderId = mainTaobaoOrderId;
			}
			//件数
			private String quantity;
			/**
			 * The count is text, so a caller must parse it, for example Integer.parseInt("3")
			 * gives 3, and handle null or non-numeric input.
			 */
			public String getQuantity() {
				return quantity;
			}
			public void setQuantity(String quantity) {
				this.quantity = quantity;
			}
			//子订单id
			private String subTaobaoOrderId;
			public String getSubTaobaoOrderId() {
				return subTaobaoOrderId;
			}
			public void setSubTaobaoOrderId(String subTaobaoOrderId) {
				this.subTaobaoOrderId = subTaobaoOrderId;
			}
			//总金额
			private String totalAmount;
			/**
			 * This order total is separate from PayInfo.totalAmount; nothing here keeps the two in
			 * sync.
			 */
			public String getTotalAmount() {
				return totalAmount;
			}
			public void setTotalAmount(String totalAmount) {
				this.totalAmount = totalAmount;
			}
			//村民地址
			private String villagerAddress;
			public String getVillagerAddress() {
				return villagerAddress;
			}
			public void setVillagerAddress(String villagerAddress) {
				this.villagerAddress = villagerAddress;
			}
			private String villagerMirrorId;
			public String getVillagerMirrorId() {
				return villagerMirrorId;
			}
			public void setVillagerMirrorId(String villagerMirrorId) {
				this.villagerMirrorId = villagerMirrorId;
			}
			//村民电话
			private String villagerMobile;
			public String getVillagerMobile() {
				return villagerMobile;
			}
			public void setVillagerMobile(String villagerMobile) {
				this.villagerMobile = villagerMobile;
			}
			//村民昵称
			private String villagerName;
			public String getVillagerName() {
				return villagerName;
			}
			public void setVillagerName(String villagerName) {
				this.villagerName = villagerName;
			}
			//村民主订单id
			private String villagerSOrderId;
			public String getVillagerSOrderId() {
				return villagerSOrderId;
			}
			public void setVillagerSOrderId(String villagerSOrderId) {
				this.villagerSOrderId = villagerSOrderId;
			}
			//订单支付信息
			private PayInfo payInfo;
			/**
			 * Null when no payment details were set, so read it before touching its fields.
			 */
			public PayInfo getPayInfo() {
				return payInfo;
			}
			public void setPayInfo(PayInfo payInfo) {
				this.payInfo = payInfo;
			}
			//商品提货信息
			private PickUpInfo pickUpInfo;
			public PickUpInfo getPickUpInfo() {
				return pickUpInfo;
			}
			public void setPickUpInfo(PickUpInfo pickUpInfo) {
				this.pickUpInfo = pickUpInfo;
			}
			/**
			 * Groups the payment state for one entry; with totalAmount "10" and leftAmount "4",
			 * the caller must parse both to find that 6 was paid.
			 */
			public static class PayInfo implements IMTOPDataObject {
				//剩余支付
				private String leftAmount;
				private String status;
				//总支付
				private String totalAmount;
				//描述
				private String text;
				public String getLeftAmount() {
					return leftAmount;
				}
				public void setLeftAmount(String leftAmount) {
					this.leftAmount = leftAmount;
				}
				public String getStatus() {
					return status;
				}
				public void setStatus(String status) {
					this.status = status;
				}

				public String getText() {
					return text;
				}
				public void setText(String text) {
					this.text = text;
				}
				public String getTotalAmount() {
					return totalAmount;
				}
				public void setTotalAmount(String totalAmount) {
					this.totalAmount = totalAmount;
				}
			}
			/**
			 * Holds only a status string, null when unset.
			 */
			public static class PickUpInfo implements IMTOPDataObject{
				private String status;

				public String getStatus() {
					return status;
				}

				public void setStatus(String status) {
					this.status = status;
				}
			}
		}
	}
}
