-- The cash tree's tables: the shop tree of each cluster, and the tags of its shops.
CREATE TABLE node (
	id varchar PRIMARY KEY,
	cluster_id varchar NOT NULL,
	parent_id varchar REFERENCES node (id),
	kind varchar NOT NULL CHECK (kind IN ('GROUP', 'MIDDLE_SERVER', 'SHOP', 'CATEGORY')),
	title varchar NOT NULL,
	code varchar
);

CREATE TABLE tag_type (
	name varchar PRIMARY KEY
);

CREATE TABLE tag (
	id serial PRIMARY KEY,
	type_name varchar NOT NULL REFERENCES tag_type (name) ON UPDATE CASCADE,
	name varchar NOT NULL,
	UNIQUE (type_name, name)
);

CREATE TABLE shop_tag (
	shop_id varchar NOT NULL REFERENCES node (id),
	tag_id integer NOT NULL REFERENCES tag (id) ON DELETE CASCADE,
	PRIMARY KEY (shop_id, tag_id)
);
